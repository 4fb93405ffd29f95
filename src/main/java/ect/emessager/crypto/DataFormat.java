/*
 * Payload formats; JSON is the only constant, mapped to "json".
 */
package ect.emessager.crypto;

public enum DataFormat {
      JSON;
}
