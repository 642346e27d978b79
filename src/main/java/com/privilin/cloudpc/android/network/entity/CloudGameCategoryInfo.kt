/*
 * Holds a category's game PC unit, price, title and description, each empty by default.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

class CloudGameCategoryInfo :Serializable{
    var gamePcUnit :String = ""
    var gamePcPrice :String = ""
    var gamePcTitle :String = ""
    var gamePcDescription :String = ""
}
