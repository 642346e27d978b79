/*
 * Wraps an AdBannerList as a home entry with type code 1.
 */
package com.privilin.cloudpc.android.network.entity

data class HomeADBannerData(val data: AdBannerList) : BaseHomeData(1)
