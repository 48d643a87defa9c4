/*
 * Tests whether a point lies inside any service-area polygon, using ray casting on longitude and
 * latitude; the polygons are loaded once, on first use, and kept for the object's lifetime.
 */
package com.tallevan.sehatkahani.utils

import com.tallevan.sehatkahani.entities.models.Point
import com.tallevan.sehatkahani.entities.models.Polygon

object GeofenceChecker {
    /**
     * Loaded on the first call to isInsideAnyPolygon, not when the object is created.
     */
    private val polygons: List<Polygon> by lazy {
        ServiceAreaPolygons.getPolygons()
    }

    @JvmStatic
    fun isInsideAnyPolygon(point: Point):Boolean = polygons.any { isPointInPolygon(point, it.points) } 
    
    // Ray casting: each polygon edge crossed by a ray from the point flips the inside state.
    private fun isPointInPolygon(point: Point, polygon: List<Point>): Boolean {
        val (lng, lat) = point.lng to point.lat
        var inside = false
        // An empty polygon skips the loop and counts as outside.
        val count = polygon.size
        for(i in 0 until count) {
            val (lng1, lat1) = polygon[i].let { it.lng to it.lat }
            // Pairs each vertex with the previous one; for i = 0 the index wraps to count - 1,
            // which closes the ring.
            val (lng2, lat2) = polygon[(i - 1 + count) % count].let { it.lng to it.lat }
            
            // The first test passes only when the edge straddles the point's latitude, so lat2 -
            // lat1 is never zero in the division. The second test checks whether the crossing lies
            // east of the point.
            val intersects = ((lat1 > lat) != (lat2 > lat)) &&
                    (lng < ((lng2 - lng1) * (lat - lat1) / (lat2 - lat1) + lng1))
            if (intersects) inside = !inside
        }
        return inside
    }
}
