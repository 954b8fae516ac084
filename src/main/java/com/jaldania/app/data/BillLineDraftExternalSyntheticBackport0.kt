/*
 * Declares an empty class with no fields or methods.
 */
package com.jaldania.app.data

class BillLineDraftExternalSyntheticBackport0 {
}
