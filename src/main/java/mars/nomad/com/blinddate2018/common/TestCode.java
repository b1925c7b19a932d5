/*
 * Holds one method that builds a local empty string map.
 */
package mars.nomad.com.blinddate2018.common;

import java.util.HashMap;

/**
 * @todo 테스트 추가
 */
public class TestCode {
    public void test(){
        HashMap<String,String> params  = new HashMap<>();
    }
}
