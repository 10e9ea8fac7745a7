/*
 * Adds no members: the status, message and string data of CheckStatusModel1.
 */
package com.FenleBex.Model;

public class CheckStatusModelSponser extends CheckStatusModel1 {
}
