/*
 * Declares no methods, so implementing it only adds a type that code can test for.
 */
package app.ads.core.manager.policy.base;

public interface PolicyMarker {
}
