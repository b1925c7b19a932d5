package mars.nomad.com.blinddate2018.api.model.user;

/**
 * One block of the user from the board server; block_end is when it ends, deletedAt is set when the
 * block was lifted.
 */
public class BanModel {

    private String block_end;
    private String deletedAt;

    public String getBlock_end() {
        return block_end;
    }

    public void setBlock_end(String block_end) {
        this.block_end = block_end;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }
}
