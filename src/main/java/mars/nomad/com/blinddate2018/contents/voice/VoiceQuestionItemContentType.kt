package mars.nomad.com.blinddate2018.contents.voice

import mars.nomad.com.blinddate2018.api.model.contents.VoiceContents

/**
 * The index must lie within items. The lookup below throws otherwise.
 */
class VoiceQuestionItemContentType(val items: List<VoiceContents>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // Every item uses the default (null) content type.
        items[p1]
        return null
    }
}
