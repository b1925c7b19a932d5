/*
 * Coil transformation that returns the input bitmap untouched on API 31 and above, and on older
 * releases returns the result of ImageUtil.createBlurredBitmap.
 */
package mars.nomad.com.blinddate2018.member

import android.graphics.Bitmap
import android.os.Build
import coil.size.Size
import coil.transform.Transformation
import mars.nomad.com.blinddate2018.util.ImageUtil

class BlurBackwardsCompatibleTransformation : Transformation {

    /**
     * The key is fixed, so Coil treats this transformation the same whichever SDK branch or size
     * applies.
     */
    override val cacheKey: String = "BlurBackwardsCompatibleTransformation"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 기기가 안드로이드 12 (Snow Cone) 이상일 경우
            input
        } else {
            // 구형 기기의 경우
            ImageUtil.createBlurredBitmap(input)
        }
    }
}
