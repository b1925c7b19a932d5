/*
 * Fetches the districts for one province code and attaches them as subcategories to the matching
 * entries of the view model's address list, then sets that list back on the view model.
 */
package mars.nomad.com.blinddate2018.model.signup

import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.user.ExpandableCategory
import mars.nomad.com.blinddate2018.api.model.user.NsAddressResponseModel

suspend fun getGugun(sidoCode: String, viewModel: SignupViewModel) {
    var response: NsAddressResponseModel? = null
    try {
        val body = mutableMapOf<String, String>().also {
            it["sidoCode"] = sidoCode
        }
        // Any network exception returns at once and leaves the address list untouched.
        response = PtmsService.retrofitService.getLocation(sidoCode, "")
    } catch (e: Exception) {
        return
    }

    try {
        response?.let { responseModel ->
            responseModel.areaData?.let { arr ->
                val list = mutableListOf<ExpandableCategory>()
                // Missing Korean names become empty strings; the district code passes through
                // unchanged.
                arr.forEach {
                    list.add(
                        ExpandableCategory(
                            it.gugun_kr ?: "",
                            it.sido_kr ?: "",
                            it.gugun_code
                        )
                    )
                }

                // The list is copied, but its entries are the same objects, so setting
                // subcategories also changes them in the old list. If the list value is null, the
                // !! throws and the catch below drops the update.
                val newList = viewModel.addressList.value!!.toMutableList()
                for (i in 0 until newList.size) {
                    if (newList[i].code == sidoCode) {
                        newList[i].subcategories = list
                    }
                }

                viewModel.addressList.value = newList
            }
        }
    } catch (e: Exception) {
    }
}
