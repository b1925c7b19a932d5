/*
 * Holds the board server base address, read from CommonConstant, and a file server base address as
 * companion values shared by every ApiClient.
 */
package mars.nomad.com.blinddate2018.api

import mars.nomad.com.blinddate2018.api.model.ApiAbstract

class ApiClient{

    companion object {
        val SERVER_BOARD_URL: String = CommonConstant.SERVER_BOARD_URL

        val FILE_SERVER_URL  = "https://www.dfs-server.example:18114"

    }

    fun postReturnAsObject(url: String, body: Map<String, String>, responseType: Class<ApiAbstract>): Any {



        return Any()
    }

}
