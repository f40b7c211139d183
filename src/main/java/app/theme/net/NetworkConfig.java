/*
 * Declares an empty class that only code in its own package can construct.
 */
package app.theme.net;

class NetworkConfig {
    NetworkConfig() {
    }
}
