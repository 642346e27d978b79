package com.privilin.cloudpc.android.network.entity

/**
 * The "floatIcon" part of HmConfig. The app reads none of its fields; the floating icon itself
 * comes from the member group data.
 */
class FloatIconConfig
