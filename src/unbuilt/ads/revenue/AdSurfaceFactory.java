/*
 * Returns a surface for an id. Id 4 always gets one shared CompositeSurface with a single
 * SurfaceLayer under key 500, built at class load. Other ids are looked up in the inherited
 * registry, giving null when absent.
 */
package ads.revenue;

import registry.SurfaceRegistry;

import surface.CompositeSurface;
import surface.SurfaceLayer;

import types.Surface;

public final class AdSurfaceFactory extends SurfaceRegistry {

    public static final CompositeSurface defaultSurface;

    static {
        CompositeSurface surface = new CompositeSurface();
        SurfaceLayer layer = new SurfaceLayer();
        surface.layers.put(500, layer);
        defaultSurface = surface;
    }

    @Override
    public final Surface surfaceFor(int i) {
        switch (i) {
            case 4:
                return defaultSurface;
            default:
                return (Surface) surfaces.get(i, null);
        }
    }
}
