/*
 * Flattens a directions-style JSON response (routes, then legs, then steps, each step carrying an
 * encoded polyline) into lists of points. Each point is a map holding "lat" and "lng" as decimal
 * strings. parse walks the nested arrays and hands each step's "points" string to decodePoly,
 * which turns the encoded text into LatLng values.
 */
package com.galmevio.shifu.view.utils;

import com.google.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jsonObject) {
        List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String,String>>>() ;

        JSONArray jRoutes ;
        JSONArray jLegs ;
        JSONArray jSteps ;

        // On any failure the method stops and returns what it had collected so far. A
        // JSONException prints its stack trace; every other exception, such as a cast error or a
        // truncated polyline, is dropped silently.
        try {
            jRoutes = jsonObject.getJSONArray("routes") ;

            for(int i=0;i<jRoutes.length();i++){
                jLegs = ( (JSONObject)jRoutes.get(i)).getJSONArray("legs") ;
                List path = new ArrayList<HashMap<String, String>>() ;

                for(int j=0;j<jLegs.length();j++){

                    jSteps = ( (JSONObject)jLegs.get(j)).getJSONArray("steps") ;

                    for(int k=0;k<jSteps.length();k++){

                        String polyline = "";
                        polyline = (String)((JSONObject)((JSONObject)jSteps.get(k)).get("polyline")).get("points") ;
                        List<LatLng> decodePolyList = decodePoly(polyline) ;

                        for(int l=0;l<decodePolyList.size();l++){
                            HashMap<String, String> hm = new HashMap<String, String>() ;
                            hm.put("lat", Double.toString(((LatLng)decodePolyList.get(l)).lat));
                            hm.put("lng", Double.toString(((LatLng)decodePolyList.get(l)).lng));
                            path.add(hm) ;
                        }
                    }
                    routes.add(path) ;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace() ;
        }catch (Exception e){
        }
        return routes ;
    }

    /**
     * Decodes the encoded polyline format. Each coordinate is a delta from the previous one,
     * stored in 5-bit chunks, and the running sums are divided by 1E5 to give degrees. For "??",
     * each '?' (63) gives 0, so the result is one point at (0, 0).
     */
    private List<LatLng> decodePoly(String encoded) {

        List<LatLng> points = new ArrayList<>() ;
        int index = 0, len = encoded.length() ;
        int lat = 0, lng = 0 ;

        while (index < len) {
            int b, shift = 0, result = 0 ;
            do {
                // Characters are offset by 63. A chunk value of 0x20 or more sets the continuation
                // bit, so reading goes on to the next character.
                b = encoded.charAt(index++) - 63 ;
                result |= (b & 0x1f) << shift ;
                shift += 5 ;
            } while (b >= 0x20) ;
            // The low bit holds the sign. For "@" (64), b is 1 and result is 1, so dlat is ~0,
            // which is -1, or -0.00001 degrees.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1)) ;
            lat += dlat ;

            shift = 0 ;
            result = 0 ;
            do {
                b = encoded.charAt(index++) - 63 ;
                result |= (b & 0x1f) << shift ;
                shift += 5 ;
            } while (b >= 0x20) ;
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1)) ;
            lng += dlng ;

            LatLng p = new LatLng((double)lat / 1E5, (double)lng / 1E5) ;
            points.add(p) ;
        }

        return points ;
    }
}
