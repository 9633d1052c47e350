/*
 * Declares no methods; orientation queries go through LinearOrientationProvider instead.
 */
package sticky.header.orientation;

public interface OrientationProvider {
}
