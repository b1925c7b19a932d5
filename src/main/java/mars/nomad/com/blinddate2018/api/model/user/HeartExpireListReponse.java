/*
 * Carries a list of expire items together with paging numbers: a total count, the current page,
 * the number of pages per paging group and the number of items per page, all on top of
 * BaseResponseModel.
 */
package mars.nomad.com.blinddate2018.api.model.user;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class HeartExpireListReponse extends BaseResponseModel {

    /**
     * count and page start at 0 explicitly. The two per-page sizes are also 0 when unset, and
     * integer division by either of them then throws an ArithmeticException.
     */
    private int count = 0;
    private int page = 0;
    private int pageCountPerPaging;
    private int itemCountPerPage;

    /**
     * Stays null until setExpireList is called; an empty response and a missing list are different
     * states.
     */
    private List<HeartExpireListItem> expireList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageCountPerPaging() {
        return pageCountPerPaging;
    }

    public void setPageCountPerPaging(int pageCountPerPaging) {
        this.pageCountPerPaging = pageCountPerPaging;
    }

    public int getItemCountPerPage() {
        return itemCountPerPage;
    }

    public void setItemCountPerPage(int itemCountPerPage) {
        this.itemCountPerPage = itemCountPerPage;
    }

    public List<HeartExpireListItem> getExpireList() {
        return expireList;
    }

    public void setExpireList(List<HeartExpireListItem> expireList) {
        this.expireList = expireList;
    }
}
