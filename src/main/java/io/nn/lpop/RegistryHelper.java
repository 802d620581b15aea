/*
 * Provides a static register hook whose body leaves the given registry untouched.
 */
package io.nn.lpop;

public final class RegistryHelper {
    public static void register(ExtensionRegistries registry) {}
}
