/*
 * Holds one node of a search: its id, a link to a parent node, two scores, a queue index and a
 * step count, all mutable except the id. toString prints the id and both scores.
 */
package app.geo;

public final class SearchNode {
    public final int nodeId;
    public SearchNode parent;
    public double fScore;
    public double gScore;
    public int queueIndex;
    public int stepCount;

    public SearchNode(int nodeId, double gScore, double fScore, int queueIndex, int stepCount, SearchNode parent) {
        this.nodeId = nodeId;
        this.gScore = gScore;
        this.fScore = fScore;
        this.queueIndex = queueIndex;
        this.stepCount = stepCount;
        this.parent = parent;
    }

    @Override
    public final String toString() {
        return "nodeId : " + this.nodeId + " gScore: " + this.gScore + " fScore: " + this.fScore;
    }
}
