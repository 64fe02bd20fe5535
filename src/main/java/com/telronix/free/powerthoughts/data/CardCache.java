package com.telronix.free.powerthoughts.data;

import android.content.Context;
import android.content.res.Resources;

import com.telronix.free.powerthoughts.R;

import java.util.ArrayList;

/**
 * Classe CardCache permettant d'enregistrer en cache les données de la journée
 * CardCache fonctionne en lecture seule
 */
public class CardCache {
   private static ArrayList<Card> m_objCards = new ArrayList<Card>();
   private static String[] m_arr_strLines;

   public static Card get(int intIndex) {
      return m_objCards.get(intIndex);
   }
   
   public static int getCount() {
      return m_objCards.size();
   }
   
   public static String[] getLines() {
      return m_arr_strLines;
   }
   
   /**
    * Linear scan returning the first card whose key equals the argument, or -1 when none does; a
    * null argument finds nothing.
    */
   public static int indexOf(String strMonthDay) {
	   int intIndex = -1;
	  
	   for (int i=0; i<m_objCards.size(); i++) {
		   if (m_objCards.get(i).getMonthDayKey().equals(strMonthDay)) {
			   intIndex = i;
			   break;
		   }
	   }
	  
	   return intIndex;
   }
   
   /**
    * Fills the static list anew from the resources, so a second call (the main menu re-created)
    * leaves one set of cards.
    */
   public static void initialize(Context objContext) {
      /* Extrait les valeurs du package */
	  // Chaque "carte" est composé de plusieurs "attributs" enregistrés
	  // dans des tableaux.
	  // Ces tableaux ont exactement la même taille et ont un index
	  // correspondant.  C'est-à-dire que le i ième élément d'un 
	  // tableau correspond au i ième élément de tous les autres.
	  // Les méthodes "Resources..." permettent d'extraire de tels
	  // tableaux à partir des ressources.
	  // La méthode "getIdentifier" permett d'identifier un fichier
	  // dans la pile des ressources.
      String strPackage = objContext.getPackageName();
      String strType = "drawable";
	  Resources objRessources = objContext.getResources();
      String[] arr_strDisplayTextInd = objRessources.getStringArray(R.array.card_display_text_ind);
      String[] arr_strImage = objRessources.getStringArray(R.array.card_image);
      String[] arr_strLine = objRessources.getStringArray(R.array.card_line);
      String[] arr_strMessage = objRessources.getStringArray(R.array.card_message);
      String[] arr_strMonthDay = objRessources.getStringArray(R.array.card_month_day);
      
      m_arr_strLines = arr_strLine;
      m_objCards.clear();
      
      // Créer les cartes à afficher 
      for (int i=0; i<arr_strImage.length; i++) {
         // Only the exact string "1" enables text; any other value gives false.
         boolean blnDisplayText = arr_strDisplayTextInd[i].equals("1");
         // Yields 0 when no drawable of that name exists, and the card keeps that 0.
         int intImageID = objRessources.getIdentifier(arr_strImage[i], strType, strPackage);
         Card objCard = new Card(blnDisplayText, intImageID, arr_strLine[i], arr_strMessage[i], arr_strMonthDay[i]);
         m_objCards.add(objCard);
      }
   }
}
