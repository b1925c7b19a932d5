/*
 * Comparator that sorts VoiceContents by id in descending order by comparing its two arguments in
 * swapped order.
 */
package mars.nomad.com.blinddate2018.model.contents

import mars.nomad.com.blinddate2018.api.model.contents.VoiceContents

// Orders contents by id, highest first.
class VoiceModelSortByDescending1<T> : Comparator<VoiceContents> {
    /**
     * Example: for ids 3 and 7, this returns compareValues(7, 3), which is positive, so id 7 sorts
     * first.
     */
    override fun compare(o: VoiceContents, o1: VoiceContents): Int {
        val ret1 = o1.id
        val ret2 = o.id
        return compareValues(ret1, ret2)
    }
}
