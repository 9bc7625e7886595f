-- Quote 2 of client 30 for the quote exchange (Tools: Output/Input Quote), which no other job edits; load after
-- sample.sql. Engine rates each vehicle of an imported quote at the quote's limit (Exposure LIMITALL, the Ll code, and
-- ":Limitall:" in its description). Its vehicle: province 2, vehicle 2, Br 1, Ll 1, 2 units, rated as the editor rates
-- it (BI 2 x 300, PD 2 x 100); its claim's stored Periods 1 is older than its claim date says.
INSERT INTO exposure (CLIENT, VERSION, POLNUM, USERS, POLICYNUMBER, CLIENTNAME, USERSGROUP, DESCRIPTION, COMMENTS,
    UNDERWRITER, PDATA1, PDATA2, CELLIN, CELL01IN, LIMITALL, PERIODS, DATEVAL, DATEREC, COMMISSION, UNITS, CELL01, CELL11,
    BICPRM, BIIMOD, BIFPRM, PDCPRM, PDIMOD, PDFPRM, TTCPRM, TTIMOD, TTFPRM, AV2IMOD) VALUES
  (30, 1000, 2, 0, 'Q-2v1', 'Limit Fleet', 'Sales', ':Limitall:1000000', '', 'admin', '1-Jan-2024', '1-Jan-2024', 0, 0,
   1, 1, '2000-01-01 00:00:00', '2000-01-01 00:00:00', 0.15, 2, 2, 2,
   600, 1, 600, 200, 1, 200, 800, 1, 800, 0);

INSERT INTO policy (CLIENT, VERSION, POLNUM, USERS, RECORDNUMBER, PROVINCE, VEHICLE, POLICYNUMBER, USERSGROUP,
    DESCRIPTION, BR, LIMITALL, LL, COVMA, UNITS, BI, PD, TT, TT2, AV, AV2, BIF, PDF, TTF,
    OPTIONALABTEXT, OPTIONALDISCOUNTTEXT, OPTIONALENDORSETEXT, OPTIONALSURCHARGETEXT) VALUES
  (30, 1000, 2, 0, 1, 2, 2, 'Q-2v1', 'Sales', ':Limitall:1000000:Br:Territory 1', 1, 1, 1, 1, 2, 600, 200, 800, 800,
   400, 400, 600, 200, 800, '', '', '', '');

INSERT INTO claims (CLIENT, VERSION, POLNUM, USERS, PERIODS, PROVINCE, VEHICLE, COV, POLICYNUMBER, USERSGROUP,
    DESCRIPTION, AMOUNT, COUNTS) VALUES
  (30, 1000, 2, 0, 1, 2, 2, 6, 'Q-2v1', 'Sales', ':ValuationDate:1-Jan-2023:ClaimDate:1-Jul-2022', 500, 1);
