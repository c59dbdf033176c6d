/*
 * Applies the startup configuration to a SmallRyeConfigBuilder: a fixed table of default property
 * values, eleven converters taken from SharedConfig, a config source factory, and the six mappings
 * SharedConfig leaves to it. Reading SharedConfig's static fields triggers that class's
 * initialization, so every converter and descriptor exists before configBuilder hands it on.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.smallrye.config.PropertiesLocationConfigSourceFactory;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

import java.util.HashMap;
import java.util.Map;

public final class StaticInitConfigCustomizer extends AbstractConfigBuilder implements SmallRyeConfigBuilderCustomizer {

    /**
     * A capacity of 15 rounds up to a 16-slot table with a resize threshold of 12 at the default
     * 0.75 load factor, so the 11 entries below fit without a rehash.
     */
    static Map<String, String> defaults = new HashMap<>(15);
    static {
        // Quoting a dotted class name keeps the whole name as one key segment between
        // quarkus.log.filter and the setting. Each filtered name gets an if-starts-with text, and
        // two of them also get a target-level.
        defaults.put("quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".target-level",
                "TRACE");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".target-level",
                "WARN");
        defaults.put("quarkus.log.category.\"io.quarkus.config\".level",
                "ERROR");
        defaults.put("quarkus.log.level",
                "WARN");
        defaults.put("quarkus.log.console.darken",
                "0");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".if-starts-with",
                "Can not find io.netty.resolver.dns.macos.MacOSDnsServerAddressStreamProvider in the classpath");
        // The value holds three prefixes separated by commas.
        defaults.put("quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".if-starts-with",
                "direct buffer constructor,jdk.internal.misc.Unsafe,sun.misc.Unsafe");
        defaults.put("quarkus.banner.enabled",
                "false");
        defaults.put("quarkus.log.filter.\"org.jboss.threads\".if-starts-with",
                "JBoss Threads version");
        defaults.put("platform.quarkus.native.builder-image",
                "mandrel");
        defaults.put("quarkus.profile",
                "prod");
    }

    /**
     * All eleven converters are given priority 200. Under MicroProfile Config a higher number
     * wins, so these outrank converters for the same type that are left at the default priority of
     * 100.
     */
    @Override
    public void configBuilder(final SmallRyeConfigBuilder builder) {
        withDefaultValues(builder, defaults);
        withConverter(builder, "io.smallrye.common.net.CidrAddress", 200, SharedConfig.cidrAddressConverter);
        withConverter(builder, "io.quarkus.runtime.configuration.MemorySize", 200, SharedConfig.memorySizeConverter);
        withConverter(builder, "java.util.Locale", 200, SharedConfig.localeConverter);
        withConverter(builder, "java.util.logging.Level", 200, SharedConfig.levelConverter);
        withConverter(builder, "java.net.InetSocketAddress", 200, SharedConfig.inetSocketAddressConverter);
        withConverter(builder, "java.nio.charset.Charset", 200, SharedConfig.charsetConverter);
        withConverter(builder, "java.net.InetAddress", 200, SharedConfig.inetAddressConverter);
        withConverter(builder, "java.util.regex.Pattern", 200, SharedConfig.regexConverter);
        withConverter(builder, "java.time.ZoneId", 200, SharedConfig.zoneIdConverter);
        withConverter(builder, "java.time.Duration", 200, SharedConfig.durationConverter);
        withConverter(builder, "java.nio.file.Path", 200, SharedConfig.pathConverter);
        withSource(builder, new PropertiesLocationConfigSourceFactory());
        // These six include the build-time log mapping and the main Qute mapping, whose runtime
        // counterparts under the same prefixes are registered by SharedConfig.configBuilder.
        withMapping(builder, SharedConfig.jacksonBuildTimeConfigMapping);
        withMapping(builder, SharedConfig.applicationConfigMapping);
        withMapping(builder, SharedConfig.logBuildTimeConfigMapping);
        withMapping(builder, SharedConfig.liveReloadConfigMapping);
        withMapping(builder, SharedConfig.localesBuildTimeConfigMapping);
        withMapping(builder, SharedConfig.quteConfigMapping);
    }

}
