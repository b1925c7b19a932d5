/*
 * Holds three whole-number evaluation statistics: an overall average, a recent average and a rank.
 * Being ints, the averages can carry no fractional part, and each reads 0 when unset.
 */
package mars.nomad.com.blinddate2018.api.model.contents;

import java.io.Serializable;

public class EvgAverageDataModel implements Serializable {
    private int all_avg;
    private int recent_avg;
    private int rank;

    public int getAll_avg() {
        return all_avg;
    }

    public void setAll_avg(int all_avg) {
        this.all_avg = all_avg;
    }

    public int getRecent_avg() {
        return recent_avg;
    }

    public void setRecent_avg(int recent_avg) {
        this.recent_avg = recent_avg;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Prints all three values; GetEvalAvgResponseModel's toString relies on it to show its
     * avgData.
     */
    @Override
    public String toString() {
        return "EvgAverageDataModel{" +
                "all_avg=" + all_avg +
                ", recent_avg=" + recent_avg +
                ", rank=" + rank +
                '}';
    }
}
