package player;

public interface ItemVisitor {
}
