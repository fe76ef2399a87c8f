package com.evmero.zaltevia.util;

// Created by the analysis screens; they need no members of it.
public class AnimationUtil {
}
