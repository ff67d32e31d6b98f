package app.relations;

public class RelationCleaner {
}
