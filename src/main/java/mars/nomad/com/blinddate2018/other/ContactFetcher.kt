/*
 * Reads every phone entry from the device contacts provider, rewrites each number in international
 * form and publishes the result through Compose state that a screen can observe. fetchContacts
 * resets the flags, queries the name and number columns and fills contacts. If no cursor comes
 * back, it hands over to fetchContactsRetryOnce, which runs the same query once more. Once
 * loadFinish turns true, exactly one of showNoContract and showConfirmUpload is set.
 * toJoinedString reads whatever contacts holds at that moment, so call it after a load finishes.
 */
package mars.nomad.com.blinddate2018.other

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ContactFetcher(private val context: Context) {
    /**
     * Replaced only when a query returns rows; the reset steps leave it alone, so a later empty
     * result keeps the earlier list.
     */
    var contacts by mutableStateOf<List<Contact>>(emptyList())
    var loadFinish by mutableStateOf<Boolean>(false)
    var showNoContract by mutableStateOf<Boolean>(false)
    var showConfirmUpload by mutableStateOf<Boolean>(false)

    fun fetchContacts() {
        loadFinish = false
        showNoContract = false
        showConfirmUpload = false

        val contactList = mutableListOf<Contact>()
        val contentResolver: ContentResolver = context.contentResolver

        val uri: Uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )

        // use closes the cursor even if the loop throws, and a null cursor sends control to the
        // retry instead of ending the load.
        contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) ?: "N/A"
                    // A missing number becomes "N/A", which formatPhoneNumber strips to an empty
                    // string and turns into just "+82".
                    val phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) ?: "N/A"

                    // 전화번호에 국가 코드 추가 (기본값: +82 KR)
                    val formattedPhoneNumber = formatPhoneNumber(phoneNumber)

                    contactList.add(Contact(name, formattedPhoneNumber))
                }
                contacts = contactList
                showConfirmUpload = true
            }
            else {
                showNoContract = true
            }
            loadFinish = true
        } ?: fetchContactsRetryOnce()
    }

    fun fetchContactsRetryOnce() {
        loadFinish = false
        showNoContract = false
        showConfirmUpload = false

        val contactList = mutableListOf<Contact>()
        val contentResolver: ContentResolver = context.contentResolver

        val uri: Uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )

        contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) ?: "N/A"
                    val phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) ?: "N/A"

                    // 전화번호에 국가 코드 추가 (기본값: +82 KR)
                    val formattedPhoneNumber = formatPhoneNumber(phoneNumber)

                    contactList.add(Contact(name, formattedPhoneNumber))
                }
                contacts = contactList
                showConfirmUpload = true
            }
            else {
                showNoContract = true
            }
            loadFinish = true
        } ?: run {
            loadFinish = true
            showNoContract = true
        }
    }

    /**
     * Keeps only digits and plus signs, then adds the default code after dropping one leading
     * zero. For example, "010-1234-5678" becomes "+821012345678", while "+1 555 0100" only loses
     * its spaces and becomes "+15550100".
     */
    private fun formatPhoneNumber(phoneNumber: String, defaultCountryCode: String = "+82"): String {
        // 전화번호에서 공백 및 하이픈 제거
        val cleanedPhoneNumber = phoneNumber.replace("[^0-9+]".toRegex(), "")

        // 이미 국가 코드가 포함된 경우 변경하지 않음
        return if (cleanedPhoneNumber.startsWith("+")) {
            cleanedPhoneNumber
        } else {
            // 기본 국가 코드를 추가
            "$defaultCountryCode${cleanedPhoneNumber.removePrefix("0")}"
        }
    }
    fun toJoinedString(): String {
        // Two contacts give "+821012345678,+15550100"; an empty list gives an empty string.
        return contacts.joinToString(separator = ",") { it.phoneNumber }
    }
}
