/*
 * Builds a list key for an index by passing the index and its VoiceContents to keyOf; an index
 * outside items throws.
 */
package mars.nomad.com.blinddate2018.contents.voice

import mars.nomad.com.blinddate2018.api.model.contents.VoiceContents

class VoiceQuestionItemKey(val keyOf: (index: Int, item: VoiceContents) -> Any,val items: List<VoiceContents>) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return keyOf(p1,items[p1])
    }
}
