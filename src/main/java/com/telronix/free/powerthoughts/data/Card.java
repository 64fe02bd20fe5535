/*
 * Holds one immutable card: a text-display flag, a drawable resource ID, a line, a message and a
 * month-day key, which is the key CardCache.indexOf matches on; the package-private constructor
 * lets only package code such as CardCache.initialize create cards.
 */
package com.telronix.free.powerthoughts.data;

/**
 * Classe Card permettant d'enregistrer en cache les données de la journée
 */
public class Card {
   /**
    * Set true only when the card's resource flag string equals "1".
    */
   private final boolean m_blnDisplayText;
   private final int m_intImageID;
   private final String m_strLine;
   private final String m_strMessage;
   private final String m_strMonthDayKey;

   public boolean getDisplayText() {
      return m_blnDisplayText;
   }
   public int getImageID() {
      return m_intImageID;
   }
   public String getLine() {
      return m_strLine;
   }
   public String getMessage() {
      return m_strMessage;
   }
   public String getMonthDayKey() {
      return m_strMonthDayKey;
   }
   
   Card(boolean blnDisplayText, int intImageID, String strLine, String strMessage, String strMonthDayKey) {
      m_blnDisplayText = blnDisplayText;
      m_intImageID = intImageID;
      m_strLine = strLine;
      m_strMessage = strMessage;
      m_strMonthDayKey = strMonthDayKey;
   }
}
