/*
 * Same descending-by-id ordering, declared through java.util.Comparator, which is the same type
 * Kotlin uses on the JVM.
 */
package mars.nomad.com.blinddate2018.model.contents

import mars.nomad.com.blinddate2018.api.model.contents.VoiceContents

// Orders contents by id, highest first.
class VoiceModelSortByDescending2<T> :  java.util.Comparator<VoiceContents>  {
    /**
     * Passing o1's id first reverses natural order: ids 5 and 2 give compareValues(2, 5), which is
     * negative, so id 5 comes first.
     */
    override fun compare(o: VoiceContents, o1: VoiceContents): Int {
        val ret1 = o1.id
        val ret2 = o.id
        return compareValues(ret1, ret2)
    }
}
