/*
 * Converts underscore-separated names to camel case, one form with a leading capital for classes
 * and one keeping the first letter for methods.
 */
package Util;

public class Util_2 {

    public static String toCapitalizeClass(String string) {

        String temp = "";
        String caracter = "";

        for (int i = 0; i < string.length(); i++) {

            if (i == 0) {

                caracter = String.valueOf(string.charAt(i));
                temp = temp + caracter.toUpperCase();

            } else {

                if (string.charAt(i) == '_') {

                    // Skips the underscore and uppercases the next character, so "nota_fiscal"
                    // becomes "NotaFiscal"; a trailing underscore makes charAt(++i) throw
                    // StringIndexOutOfBoundsException.
                    caracter = String.valueOf(string.charAt(++i));
                    temp = temp + caracter.toUpperCase();

                } else {

                    caracter = String.valueOf(string.charAt(i));
                    temp = temp + caracter;

                }
            }
        }

        return temp;
    }

    public static String toCapitalizeMethods(String string) {

        String temp = "";
        String caracter = "";

        for (int i = 0; i < string.length(); i++) {

            // The first character is left as is, so "nota_fiscal" becomes "notaFiscal", but a
            // leading underscore still applies, turning "_id" into "Id".
            if (string.charAt(i) == '_') {

                caracter = String.valueOf(string.charAt(++i));
                temp = temp + caracter.toUpperCase();

            } else {

                caracter = String.valueOf(string.charAt(i));
                temp = temp + caracter;

            }

        }

        return temp;
    }
}
