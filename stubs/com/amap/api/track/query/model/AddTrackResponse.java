// Stand-in for AMap's track SDK.
package com.amap.api.track.query.model;

public class AddTrackResponse {
}
