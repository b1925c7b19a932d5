package mars.nomad.com.blinddate2018.common

/**
 * The edge of a SpeechBubbleShape that its pointer sticks out of.
 */
enum class PointerPosition { Top, Start, End, Bottom }
