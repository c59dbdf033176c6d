/*
 * Holds the converter instances and config mapping descriptors that two config builders share, and
 * registers the runtime subset of those mappings on a SmallRyeConfigBuilder. configClass builds
 * each descriptor from an interface name and a property prefix. The static block after each
 * descriptor calls ensureLoaded by name on that interface and its nested group interfaces. All of
 * this sits in static initializers, so it runs once, in textual order, when the class is first
 * initialized, for example on the first read of one of its fields from StaticInitConfigCustomizer.
 * The sixteen descriptors are split between the two builders: ten are registered here and six in
 * StaticInitConfigCustomizer, and none is registered by both.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.quarkus.runtime.configuration.CharsetConverter;
import io.quarkus.runtime.configuration.CidrAddressConverter;
import io.quarkus.runtime.configuration.DurationConverter;
import io.quarkus.runtime.configuration.InetAddressConverter;
import io.quarkus.runtime.configuration.InetSocketAddressConverter;
import io.quarkus.runtime.configuration.LocaleConverter;
import io.quarkus.runtime.configuration.MemorySizeConverter;
import io.quarkus.runtime.configuration.PathConverter;
import io.quarkus.runtime.configuration.RegexConverter;
import io.quarkus.runtime.configuration.ZoneIdConverter;
import io.quarkus.runtime.logging.LevelConverter;
import io.smallrye.config.ConfigMappings;
import io.smallrye.config.SmallRyeConfigBuilder;

import org.eclipse.microprofile.config.spi.Converter;

/**
 * The static blocks and configBuilder call the configClass, ensureLoaded and withMapping helpers
 * inherited from AbstractConfigBuilder without qualification.
 */
public final class SharedConfig extends AbstractConfigBuilder {

    /**
     * There is one instance per converter type, created at class initialization. These
     * package-private fields are read directly by StaticInitConfigCustomizer, so each object here
     * is the single instance that class registers for its type.
     */
    static Converter cidrAddressConverter = new CidrAddressConverter();
    static Converter memorySizeConverter = new MemorySizeConverter();
    static Converter localeConverter = new LocaleConverter();
    static Converter levelConverter = new LevelConverter();
    static Converter inetSocketAddressConverter = new InetSocketAddressConverter();
    static Converter charsetConverter = new CharsetConverter();
    static Converter inetAddressConverter = new InetAddressConverter();
    static Converter regexConverter = new RegexConverter();
    static Converter zoneIdConverter = new ZoneIdConverter();
    static Converter durationConverter = new DurationConverter();
    static Converter pathConverter = new PathConverter();

    /**
     * The runtime and build-time log mappings both use the prefix quarkus.log. configBuilder below
     * registers only this runtime one, and StaticInitConfigCustomizer registers the build-time
     * one.
     */
    static ConfigMappings.ConfigClass logRuntimeConfigMapping = configClass(
            "io.quarkus.runtime.logging.LogRuntimeConfig", "quarkus.log");
    static {
        // Nested groups are named in binary form with $ separators. RotationConfig sits two levels
        // deep, inside FileConfig, so its name needs two separators to resolve when loaded by
        // name.
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$SyslogConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$AsyncConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$ConsoleConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$FileConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$FileConfig$RotationConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$SocketConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$CleanupFilterConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$CategoryConfig");
    }

    /**
     * This shares the quarkus.log prefix with the runtime log mapping above, but
     * StaticInitConfigCustomizer registers it, not configBuilder below.
     */
    static ConfigMappings.ConfigClass logBuildTimeConfigMapping = configClass(
            "io.quarkus.runtime.logging.LogBuildTimeConfig", "quarkus.log");
    static {
        ensureLoaded("io.quarkus.runtime.logging.LogBuildTimeConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogBuildTimeConfig$CategoryBuildTimeConfig");
    }

    static ConfigMappings.ConfigClass picocliConfigurationMapping = configClass(
            "io.quarkus.picocli.runtime.PicocliConfiguration", "quarkus.picocli");
    static {
        ensureLoaded("io.quarkus.picocli.runtime.PicocliConfiguration");
    }

    /**
     * The prefix here is the bare quarkus, which is also used by configConfigMapping and
     * localesBuildTimeConfigMapping, so three mapping interfaces read properties directly under
     * quarkus.
     */
    static ConfigMappings.ConfigClass initRuntimeConfigMapping = configClass(
            "io.quarkus.runtime.init.InitRuntimeConfig", "quarkus");
    static {
        ensureLoaded("io.quarkus.runtime.init.InitRuntimeConfig");
    }

    static ConfigMappings.ConfigClass launchConfigMapping = configClass(
            "io.quarkus.runtime.LaunchConfig", "quarkus.launch");
    static {
        ensureLoaded("io.quarkus.runtime.LaunchConfig");
    }

    static ConfigMappings.ConfigClass configConfigMapping = configClass(
            "io.quarkus.runtime.ConfigConfig", "quarkus");
    static {
        ensureLoaded("io.quarkus.runtime.ConfigConfig");
    }

    static ConfigMappings.ConfigClass quteRuntimeConfigMapping = configClass(
            "io.quarkus.qute.runtime.QuteRuntimeConfig", "quarkus.qute");
    static {
        ensureLoaded("io.quarkus.qute.runtime.QuteRuntimeConfig");
    }

    static ConfigMappings.ConfigClass consoleRuntimeConfigMapping = configClass(
            "io.quarkus.runtime.console.ConsoleRuntimeConfig", "quarkus.console");
    static {
        ensureLoaded("io.quarkus.runtime.console.ConsoleRuntimeConfig");
    }

    static ConfigMappings.ConfigClass jacksonBuildTimeConfigMapping = configClass(
            "io.quarkus.jackson.runtime.JacksonBuildTimeConfig", "quarkus.jackson");
    static {
        ensureLoaded("io.quarkus.jackson.runtime.JacksonBuildTimeConfig");
    }

    static ConfigMappings.ConfigClass applicationConfigMapping = configClass(
            "io.quarkus.runtime.ApplicationConfig", "quarkus.application");
    static {
        ensureLoaded("io.quarkus.runtime.ApplicationConfig");
    }

    static ConfigMappings.ConfigClass shutdownConfigMapping = configClass(
            "io.quarkus.runtime.shutdown.ShutdownConfig", "quarkus.shutdown");
    static {
        ensureLoaded("io.quarkus.runtime.shutdown.ShutdownConfig");
    }

    static ConfigMappings.ConfigClass liveReloadConfigMapping = configClass(
            "io.quarkus.runtime.LiveReloadConfig", "quarkus.live-reload");
    static {
        ensureLoaded("io.quarkus.runtime.LiveReloadConfig");
    }

    static ConfigMappings.ConfigClass threadPoolConfigMapping = configClass(
            "io.quarkus.runtime.ThreadPoolConfig", "quarkus.thread-pool");
    static {
        ensureLoaded("io.quarkus.runtime.ThreadPoolConfig");
    }

    static ConfigMappings.ConfigClass localesBuildTimeConfigMapping = configClass(
            "io.quarkus.runtime.LocalesBuildTimeConfig", "quarkus");
    static {
        ensureLoaded("io.quarkus.runtime.LocalesBuildTimeConfig");
    }

    /**
     * This shares the quarkus.qute prefix with quteRuntimeConfigMapping. This descriptor goes to
     * StaticInitConfigCustomizer, and the runtime one goes to configBuilder below.
     */
    static ConfigMappings.ConfigClass quteConfigMapping = configClass(
            "io.quarkus.qute.runtime.QuteConfig", "quarkus.qute");
    static {
        ensureLoaded("io.quarkus.qute.runtime.QuteConfig");
        // These two names have no $ separator, so they are top-level classes rather than nested
        // groups of QuteConfig. They are still loaded in the same block as its descriptor.
        ensureLoaded("io.quarkus.qute.runtime.QuteTestModeConfig");
        ensureLoaded("io.quarkus.qute.runtime.QuteDevModeConfig");
    }

    static ConfigMappings.ConfigClass bannerRuntimeConfigMapping = configClass(
            "io.quarkus.runtime.BannerRuntimeConfig", "quarkus.banner");
    static {
        ensureLoaded("io.quarkus.runtime.BannerRuntimeConfig");
    }

    /**
     * Registers the runtime mappings, the ones StaticInitConfigCustomizer leaves out.
     */
    @Override
    public void configBuilder(final SmallRyeConfigBuilder builder) {
        // The ten descriptors passed here are exactly those that
        // StaticInitConfigCustomizer.configBuilder does not pass. Declaring a descriptor field
        // registers nothing by itself, so a new descriptor must be added to one of the two
        // builders.
        withMapping(builder, SharedConfig.logRuntimeConfigMapping);
        withMapping(builder, SharedConfig.picocliConfigurationMapping);
        withMapping(builder, SharedConfig.initRuntimeConfigMapping);
        withMapping(builder, SharedConfig.launchConfigMapping);
        withMapping(builder, SharedConfig.configConfigMapping);
        withMapping(builder, SharedConfig.quteRuntimeConfigMapping);
        withMapping(builder, SharedConfig.consoleRuntimeConfigMapping);
        withMapping(builder, SharedConfig.shutdownConfigMapping);
        withMapping(builder, SharedConfig.threadPoolConfigMapping);
        withMapping(builder, SharedConfig.bannerRuntimeConfigMapping);
    }

}
