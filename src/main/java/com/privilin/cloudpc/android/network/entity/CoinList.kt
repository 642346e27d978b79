/*
 * Holds one purchasable product entry as a mutable, Java-serializable data class with hand-written
 * equals and hashCode. Both walk every constructor property in declaration order. Adding, removing
 * or reordering a property therefore means editing the constructor, equals and hashCode together,
 * because a property left out of either method would let equal objects hash differently. Kotlin
 * generates equals and hashCode for a data class only when they are not declared, so copy,
 * toString and componentN are still generated, but equality comes solely from the two overrides
 * below.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * The parameters with no default are superscriptImage, the three lists, assetPopupStyleName,
 * assetPopupStyleConfig and isAnchor. All are nullable, and every caller must still pass them
 * explicitly, even as null. No serialVersionUID is declared, so the JVM derives one from the class
 * shape, and changing the properties changes it. Serializing an instance also needs every non-null
 * list element and the config object to be serializable at runtime.
 */
data class CoinList(
    var id: Long = 0,
    var title: String = "",
    var price: Long = 0,
    var originalPrice: Long = 0,
    var value: String = "",
    var description: String = "",
    var createTime: String = "",
    var updateTime: String = "",
    var type: String = "",
    var value2: String = "",
    var accessRole: String = "",
    var expireSeconds: Int = 0,
    var expireTime: Int = 0,
    var appleProductId: String = "",
    var productType: Int = 0,
    var extCoinNum: String = "",
    var ecExpireSeconds: Int = 0,
    var superscriptDesc: String = "",
    var superscriptColor: String = "",
    var superscriptImage: String?,
    var memberBenefit: String = "",
    var status: Int = 0,
    var weight: Int = 0,
    var gpu: String = "",
    var fps: String = "",
    var periodType: String = "",
    var isCustomPeriod: Int = 0,
    var thirdProductId: String = "",
    var computerBizType: String = "",
    var discountRatio: String = "",
    var consumeGameType: String = "",
    var consumeComputerBizType: String = "",
    var firstTimePurchase: Int = -127,
    var isGameActivity: Int = 0,
    var displayPosition: String = "",
    var isSubscription: Int = 0,
    var finalSubscriptionInfoList: List<FinalSubscriptionInfo>?,
    var renewalPrompt: String? = "",
    var renewalPrice: Long? = null,
    var isRenewal: Int = 0,
    var isSelect: Boolean = false,
    var productExtDataDoList: List<ProductExtDataDo>?,
    var payTypes: List<MemberPaySwitch>?,
    var assetPopupStyleName: String?,
    val assetPopupStyleConfig: AssetPopupStyleConfig?,
    val isAnchor: Boolean?,
    var selectedPaymentMethod: Boolean = false
) : Serializable {
    // Returns true at once on identity and rejects any value that is not a CoinList. It then
    // compares property by property and returns false at the first mismatch. Nullable properties
    // compare with Kotlin ==, so two nulls are equal and null never equals a non-null value.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoinList) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (price != other.price) return false
        if (originalPrice != other.originalPrice) return false
        if (value != other.value) return false
        if (description != other.description) return false
        if (createTime != other.createTime) return false
        if (updateTime != other.updateTime) return false
        if (type != other.type) return false
        if (value2 != other.value2) return false
        if (accessRole != other.accessRole) return false
        if (expireSeconds != other.expireSeconds) return false
        if (expireTime != other.expireTime) return false
        if (appleProductId != other.appleProductId) return false
        if (productType != other.productType) return false
        if (extCoinNum != other.extCoinNum) return false
        if (ecExpireSeconds != other.ecExpireSeconds) return false
        if (superscriptDesc != other.superscriptDesc) return false
        if (superscriptColor != other.superscriptColor) return false
        if (superscriptImage != other.superscriptImage) return false
        if (memberBenefit != other.memberBenefit) return false
        if (status != other.status) return false
        if (weight != other.weight) return false
        if (gpu != other.gpu) return false
        if (fps != other.fps) return false
        if (periodType != other.periodType) return false
        if (isCustomPeriod != other.isCustomPeriod) return false
        if (thirdProductId != other.thirdProductId) return false
        if (computerBizType != other.computerBizType) return false
        if (discountRatio != other.discountRatio) return false
        if (consumeGameType != other.consumeGameType) return false
        if (consumeComputerBizType != other.consumeComputerBizType) return false
        if (firstTimePurchase != other.firstTimePurchase) return false
        if (isGameActivity != other.isGameActivity) return false
        if (displayPosition != other.displayPosition) return false
        if (isSubscription != other.isSubscription) return false
        // Lists compare element by element, in order, through the elements' own equals, so the
        // same items in a different order are unequal.
        if (finalSubscriptionInfoList != other.finalSubscriptionInfoList) return false
        if (renewalPrompt != other.renewalPrompt) return false
        if (renewalPrice != other.renewalPrice) return false
        if (isRenewal != other.isRenewal) return false
        // isSelect and selectedPaymentMethod take part in both equality and hashing. Toggling
        // either after an instance is stored as a key in a hash-based set or map leaves it under
        // its old hash, and lookups stop finding it.
        if (isSelect != other.isSelect) return false
        if (productExtDataDoList != other.productExtDataDoList) return false
        if (payTypes != other.payTypes) return false
        if (assetPopupStyleName != other.assetPopupStyleName) return false
        if (assetPopupStyleConfig != other.assetPopupStyleConfig) return false
        if (isAnchor != other.isAnchor) return false
        return selectedPaymentMethod == other.selectedPaymentMethod
    }

    // Folds the same properties that equals checks, using the 31-multiplier pattern, so objects
    // that are equal under equals get equal hashes. Int properties are added as they are, Booleans
    // as 1 or 0, and nulls as 0, and overflow wraps silently. Example: with id = 5 and title =
    // "A", the result is 5, then 31 * 5 + 65 = 220 before price is folded in.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        // Long.hashCode xors the upper and lower 32 bits, so a price of 1 and a price of
        // 4294967296 both contribute 1 here.
        result = 31 * result + price.hashCode()
        result = 31 * result + originalPrice.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + value2.hashCode()
        result = 31 * result + accessRole.hashCode()
        result = 31 * result + expireSeconds
        result = 31 * result + expireTime
        result = 31 * result + appleProductId.hashCode()
        result = 31 * result + productType
        result = 31 * result + extCoinNum.hashCode()
        result = 31 * result + ecExpireSeconds
        result = 31 * result + superscriptDesc.hashCode()
        result = 31 * result + superscriptColor.hashCode()
        result = 31 * result + (superscriptImage?.hashCode() ?: 0)
        result = 31 * result + memberBenefit.hashCode()
        result = 31 * result + status
        result = 31 * result + weight
        result = 31 * result + gpu.hashCode()
        result = 31 * result + fps.hashCode()
        result = 31 * result + periodType.hashCode()
        result = 31 * result + isCustomPeriod
        result = 31 * result + thirdProductId.hashCode()
        result = 31 * result + computerBizType.hashCode()
        result = 31 * result + discountRatio.hashCode()
        result = 31 * result + consumeGameType.hashCode()
        result = 31 * result + consumeComputerBizType.hashCode()
        result = 31 * result + firstTimePurchase
        result = 31 * result + isGameActivity
        result = 31 * result + displayPosition.hashCode()
        result = 31 * result + isSubscription
        result = 31 * result + (finalSubscriptionInfoList?.hashCode() ?: 0)
        result = 31 * result + (renewalPrompt?.hashCode() ?: 0)
        result = 31 * result + (renewalPrice?.hashCode() ?: 0)
        result = 31 * result + isRenewal
        result = 31 * result + (if (isSelect) 1 else 0)
        result = 31 * result + (productExtDataDoList?.hashCode() ?: 0)
        result = 31 * result + (payTypes?.hashCode() ?: 0)
        result = 31 * result + (assetPopupStyleName?.hashCode() ?: 0)
        result = 31 * result + (assetPopupStyleConfig?.hashCode() ?: 0)
        result = 31 * result + (isAnchor?.hashCode() ?: 0)
        result = 31 * result + (if (selectedPaymentMethod) 1 else 0)
        return result
    }
}
