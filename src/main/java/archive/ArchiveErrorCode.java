/*
 * Kinds of archive failure, from a wrong password to an unclassified error.
 */
package archive;

public enum ArchiveErrorCode
{
  WRONG_PASSWORD,
  TASK_CANCELLED_EXCEPTION,
  CHECKSUM_MISMATCH,
  UNKNOWN_COMPRESSION_METHOD,
  FILE_NOT_FOUND,
  UNSUPPORTED_ENCRYPTION,
  UNKNOWN
}
