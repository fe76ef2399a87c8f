package com.evmero.zaltevia.modle;

import java.util.ArrayList;
import java.util.List;

// Lorenz-plot coordinates (successive RR intervals) of a recording.
public class RRLorenzInfo {
    public final List<Integer> rrLorenzX = new ArrayList<>();
    public final List<Integer> rrLorenzY = new ArrayList<>();
}
