package com.privilin.cloudpc.android.ui

/**
 * Flags kept in memory for the life of the process: whether the cloud-disk status description and
 * the cloud-disk agreement are still to be shown before a purchase.
 */
object TempDataStorage {
    var showCloudDiskDesc = true
    var showCloudDiskAgreement = true
}
