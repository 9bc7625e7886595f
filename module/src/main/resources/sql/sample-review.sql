-- Quote 8 of client 30: individually rated (CELL01IN 2, the editor's format "hidetc2"), so saving a vehicle in the
-- editor runs the fleet review (Combo.updateModifier). Limit 1,000,000 chosen (vehicles bring no rating factors
-- without it), no vehicle records yet. The format needs no rate-table rows of its own: Combo.setFormfleet reads the
-- optional "Restrictfleet" rows (vehicle codes to drop for such quotes); with none, every vehicle stays.
INSERT INTO exposure (CLIENT, VERSION, POLNUM, USERS, POLICYNUMBER, CLIENTNAME, USERSGROUP, DESCRIPTION, COMMENTS,
    UNDERWRITER, PDATA1, PDATA2, CELLIN, CELL01IN, LIMITALL, PERIODS, DATEVAL, DATEREC) VALUES
  (30, 1000, 8, 0, 'Q-8v1', 'Single Fleet', 'Sales', ':Limitall:1000000', '', 'admin', '1-Jan-2024', '1-Jan-2024', 0, 2, 1, 1,
   '2000-01-01 00:00:00', '2000-01-01 00:00:00');
