/* Stand-in for the Migu billing SDK's native base library libmg20pbase.so, which
   MyApplication loads at start. It is empty: nothing in the app calls into it. */
