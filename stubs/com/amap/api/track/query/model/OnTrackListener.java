// Stand-in for AMap's track SDK.
package com.amap.api.track.query.model;

public interface OnTrackListener {
    void onLatestPointCallback(LatestPointResponse response);

    void onAddTrackCallback(AddTrackResponse response);

    void onParamErrorCallback(ParamErrorResponse response);

    void onQueryTerminalCallback(QueryTerminalResponse response);

    void onCreateTerminalCallback(AddTerminalResponse response);

    void onQueryTrackCallback(QueryTrackResponse response);

    void onHistoryTrackCallback(HistoryTrackResponse response);

    void onDistanceCallback(DistanceResponse response);
}
