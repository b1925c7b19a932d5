package mars.nomad.com.blinddate2018.api.model.community;

/**
 * One community block of the login user; block_end is the server date the block ends.
 */
public class BlockList {

    private String block_end;

    public String getBlock_end() {
        return block_end;
    }

    public void setBlock_end(String block_end) {
        this.block_end = block_end;
    }
}
