package com.privilin.cloudpc.android.ui.adapter

/**
 * 自定义比较器：英文及其他排在前面，"#" 排在最后
 */
object HashLastComparator : (String, String) -> Int {
    /**
     * Sorting with this puts every "#" last, e.g. ["#", "b", "a"] becomes ["a", "b", "#"].
     */
    override fun invoke(o1: String, o2: String): Int {
        return when {
            // 两个都是 "#"，相等
            o1 == "#" && o2 == "#" -> 0
            // o1 是 "#"，o1 排在后面
            o1 == "#" -> 1
            // o2 是 "#"，o2 排在后面
            o2 == "#" -> -1
            // 其他情况，按字典序排序
            else -> o1.compareTo(o2)
        }
    }
}
