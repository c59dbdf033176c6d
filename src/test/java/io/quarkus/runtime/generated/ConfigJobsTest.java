/*
 * Checks the config jobs by building SmallRyeConfig instances and asserting on raw values, typed
 * conversions and config mappings. Most tests go through the config helper, which layers a map of
 * user values over everything the discovered builder supplies. One test reads the global
 * ConfigProvider config instead, to see the defaults with no user values. Each test builds its own
 * config from its own inputs.
 */
package io.quarkus.runtime.generated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.quarkus.picocli.runtime.PicocliConfiguration;
import io.quarkus.qute.runtime.QuteConfig;
import io.quarkus.runtime.ApplicationConfig;
import io.quarkus.runtime.BannerRuntimeConfig;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.MemorySize;
import io.quarkus.runtime.logging.LogRuntimeConfig;
import io.smallrye.common.net.CidrAddress;
import io.smallrye.config.PropertiesConfigSource;
import io.smallrye.config.SmallRyeConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.eclipse.microprofile.config.ConfigProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job of the two customizers, run as the host runs them: Quarkus's config factory finds both
 * through ServiceLoader.
 */
class ConfigJobsTest {

    /** Builds a config through the same discovery path as ConfigProvider, with the user's values on top. */
    private static SmallRyeConfig config(Map<String, String> userValues) {
        // Ordinal 250 ranks above SmallRye's default values, so any key in userValues overrides
        // the customizers' defaults, as the INFO over WARN check shows.
        return ConfigUtils.configBuilder()
                .withSources(new PropertiesConfigSource(userValues, "user", 250))
                .build();
    }

    @Test
    void defaultsAreGivenAndAUserValueWins() {
        // The global config holds no user values, so every value asserted here comes from a
        // default.
        SmallRyeConfig config = ConfigProvider.getConfig().unwrap(SmallRyeConfig.class);
        assertEquals("WARN", config.getRawValue("quarkus.log.level"));
        assertEquals("false", config.getRawValue("quarkus.banner.enabled"));
        assertEquals("prod", config.getRawValue("quarkus.profile"));
        assertEquals("mandrel", config.getRawValue("platform.quarkus.native.builder-image"));

        // A user value of INFO for the same key replaces the WARN default.
        assertEquals("INFO", config(Map.of("quarkus.log.level", "INFO")).getRawValue("quarkus.log.level"));
    }

    @Test
    void sharedConvertersTypeValuesAndRefuseMalformedOnes() {
        // The value "ten" has no number, so it cannot convert to a Duration.
        SmallRyeConfig config = config(Map.of("d", "10s", "m", "5M", "c", "10.0.0.0/8", "bad", "ten"));
        assertEquals(Duration.ofSeconds(10), config.getValue("d", Duration.class));
        // 5M is read in binary units: 5 × 1024 × 1024 = 5242880 bytes.
        assertEquals(5242880L, config.getValue("m", MemorySize.class).asLongValue());
        CidrAddress cidr = config.getValue("c", CidrAddress.class);
        assertEquals("10.0.0.0", cidr.getNetworkAddress().getHostAddress());
        assertEquals(8, cidr.getNetmaskBits());
        // A malformed value makes getValue throw instead of returning a fallback.
        assertThrows(IllegalArgumentException.class, () -> config.getValue("bad", Duration.class));
    }

    @Test
    void propertiesFileFeedsTheBuildTimeMappings(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("user.properties");
        Files.writeString(file, "quarkus.application.name=shop\ngreeting=hello\n");
        // Pointing quarkus.config.locations at the file's URI loads that file as a further source,
        // so its plain and mapped keys both resolve.
        SmallRyeConfig config = config(Map.of("quarkus.config.locations", file.toUri().toString()));

        assertEquals("hello", config.getRawValue("greeting"));
        assertEquals(Optional.of("shop"), config.getConfigMapping(ApplicationConfig.class).name());
        // No suffixes are set by the user, so this list is the mapping's default.
        assertEquals(List.of("qute.html", "qute.txt", "html", "txt"),
                config.getConfigMapping(QuteConfig.class).suffixes());
    }

    @Test
    void runtimeMappingsReadTheDefaults() {
        // Only the Picocli top command is user-set; every other asserted value is a default.
        SmallRyeConfig config = config(Map.of("quarkus.picocli.top-command", "main"));

        LogRuntimeConfig log = config.getConfigMapping(LogRuntimeConfig.class);
        assertEquals("WARN", log.level().getName());
        assertEquals("ERROR", log.categories().get("io.quarkus.config").level().getLevel().getName());
        // Filters are keyed by logger name, each giving message prefixes and the level those
        // messages are moved to.
        assertEquals(List.of("direct buffer constructor", "jdk.internal.misc.Unsafe", "sun.misc.Unsafe"),
                log.filters().get("io.netty.util.internal.PlatformDependent0").ifStartsWith());
        assertEquals("TRACE", log.filters().get("io.netty.util.internal.PlatformDependent0").targetLevel().getName());
        assertEquals(List.of("JBoss Threads version"), log.filters().get("org.jboss.threads").ifStartsWith());
        assertEquals("WARN",
                log.filters().get("io.netty.resolver.dns.DnsServerAddressStreamProviders").targetLevel().getName());

        // Agrees with the raw "false" default for quarkus.banner.enabled.
        assertFalse(config.getConfigMapping(BannerRuntimeConfig.class).enabled());
        assertEquals(Optional.of("main"), config.getConfigMapping(PicocliConfiguration.class).topCommand());
    }
}
