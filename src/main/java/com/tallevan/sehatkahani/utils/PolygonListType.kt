/*
 * Captures the generic type List<Polygon> so Gson can deserialize polygon lists.
 */
package com.tallevan.sehatkahani.utils

import com.tallevan.sehatkahani.entities.models.Polygon
import com.google.gson.reflect.TypeToken

class PolygonListType : TypeToken<List<Polygon>>()
