package mars.nomad.com.blinddate2018.api.model.mypage;

import java.util.List;

/**
 * Banner list from the board server; null when the answer has no banners.
 */
public class BannerResultResponse {

    private List<BannerResponse> banners;

    public List<BannerResponse> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerResponse> banners) {
        this.banners = banners;
    }
}
