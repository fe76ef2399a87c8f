// Stand-in for the QWeather SDK's endpoint switch map: endpoint type numbers start at 1, path cases at 0.
package com.qweather.sdk.net;

public final class PathResolver {
    public static int resolve(int pathType) {
        return pathType - 1;
    }
}
