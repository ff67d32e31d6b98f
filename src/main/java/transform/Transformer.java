package transform;

import load.DeepLink;

import engine.JournalFilters;

  /**
   * Transform a journal filters into a result journal filters.
   */
  public interface Transformer {
    /**
     * Implementations may return the given filters themselves, as mode 0 does.
     */
    JournalFilters apply2(JournalFilters journalFilters, DeepLink instruction);
  }
