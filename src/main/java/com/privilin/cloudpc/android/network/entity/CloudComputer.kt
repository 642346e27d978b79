/*
 * Describes one cloud computer offering and carries it through a Parcel or through Java
 * serialization. writeToParcel and createFromParcel must handle the fields in exactly the same
 * order, because a Parcel stores no field names. Each nullable value is preceded by a 0/1 presence
 * flag, and each list by its size. Each list element is written by its own writeToParcel and read
 * back through its type's CREATOR.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CloudComputer(
    var cpu: String = "",
    var description: String = "",
    var icon: String = "",
    var id: String = "",
    var weight: Int? = null,
    var list: MutableList<ResolutionList> = arrayListOf(),
    var fpsList: MutableList<ResolutionList> = arrayListOf(),
    var name: String = "",
    var pkg: String = "",
    var ram: String = "",
    var resourceMap: ResourceInfo?,
    var ruleRespList: MutableList<Rule> = arrayListOf(),
    var status: String = "",
    var isRunningByMe: Boolean = false,
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cpu)
        out.writeString(description)
        out.writeString(icon)
        out.writeString(id)
        // Presence flag for weight: a weight of 5 writes 1 then 5, while null writes only 0.
        // createFromParcel reads the value only when the flag is non-zero.
        out.writeInt(weight?.let { 1 } ?: 0)
        weight?.let { out.writeInt(it) }
        // The size goes first so that the reader's repeat loop knows how many ResolutionList
        // entries follow.
        out.writeInt(list.size)
        list.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(fpsList.size)
        fpsList.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(name)
        out.writeString(pkg)
        out.writeString(ram)
        // This uses the same 0/1 flag pattern as weight, so a null ResourceInfo takes up a single
        // int.
        out.writeInt(resourceMap?.let { 1 } ?: 0)
        resourceMap?.writeToParcel(out, flags)
        out.writeInt(ruleRespList.size)
        ruleRespList.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(status)
        // compareTo(false) yields 1 for true and 0 for false, and the reader turns it back into a
        // Boolean with != 0.
        out.writeInt(isRunningByMe.compareTo(false))
    }

    companion object CREATOR : Parcelable.Creator<CloudComputer> {
        override fun createFromParcel(`in`: Parcel): CloudComputer {
            val cpu = `in`.readString()
            val description = `in`.readString()
            val icon = `in`.readString()
            val id = `in`.readString()
            val hasWeight = `in`.readInt()
            val list = mutableListOf<ResolutionList>()
            val weight = if(hasWeight == 0) null else `in`.readInt()
            val sizeList = `in`.readInt()
            repeat(sizeList) {
                list += ResolutionList.CREATOR.createFromParcel(`in`)
            }
            val fpsList = mutableListOf<ResolutionList>()
            val sizeFpsList = `in`.readInt()
            repeat(sizeFpsList) {
                fpsList += ResolutionList.CREATOR.createFromParcel(`in`)
            }
            val name = `in`.readString()
            val pkg = `in`.readString()
            val ram = `in`.readString()
            val resInfo = if (`in`.readInt() == 0) {
                null
            } else {
                ResourceInfo.CREATOR.createFromParcel(`in`)
            }
            val ruleList = mutableListOf<Rule>()
            val ruleSize = `in`.readInt()
            repeat(ruleSize) {
                ruleList+= Rule.CREATOR.createFromParcel(`in`)
            }
            val status = `in`.readString()
            val isRunningByMe = `in`.readInt() != 0
            // The !! calls throw if any of these strings was read back as null.
            return CloudComputer(cpu!!, description!!, icon!!, id!!, weight, list,fpsList, name!!, pkg!!, ram!!,resInfo, ruleList,status!!,isRunningByMe)
        }

        /**
         * Android calls this when it needs an array of this type; every entry starts as null.
         */
        override fun newArray(size: Int): Array<out CloudComputer?> {
            return arrayOfNulls(size)
        }
    }
}
