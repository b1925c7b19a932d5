/*
 * Immutable tab description: optional integer icon, title, visibility flag and category.
 */
package mars.nomad.com.blinddate2018.model.community

data class Tab(
    val icon: Int? = null,
    val title: String,
    val isShow: Boolean,
    val category: String
)
