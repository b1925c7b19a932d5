package mars.nomad.com.blinddate2018.activity.mypage
