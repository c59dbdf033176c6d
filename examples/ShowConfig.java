import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;

/**
 * Does the host's part: builds the config as Quarkus does, through ConfigProvider.getConfig(), and
 * prints name=value for each property name given as an argument.
 */
public class ShowConfig {

    public static void main(String[] args) {
        Config config = ConfigProvider.getConfig();
        for (String name : args) {
            System.out.println(config.getOptionalValue(name, String.class)
                    .map(value -> name + "=" + value)
                    .orElse(name + " is not set"));
        }
    }
}
